/*
 * Wraps one XML DOM node as a typed view whose public fields read and write that node's attributes
 * and repeated child elements. The constructor hands the node to TypeBase and then builds one
 * accessor per field, each holding this object as owner plus one MemberInfo taken from
 * IP_Modes_TypeInfo.binder. Attribute accessors convert between attribute text and String, boolean
 * or BigInteger through XmlTreeOperations. Element accessors wrap matching child nodes in
 * ConditionType, PossibleValueType2, stringType or ValueConditionType. Accessors store only the
 * owner and a MemberInfo, so every read or write goes back through the owner's current node.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;
import com.st.microxplorer.altova.db.IP_Modes.xs.stringType;

import java.math.BigInteger;
import java.util.Iterator;

import org.w3c.dom.Node;

public class RefParameterType extends TypeBase
{
  /**
   * Each field stays null until instantiateMembers assigns it, which is why the constructor calls
   * that method right after super(init).
   */
  public MemberAttribute_Name Name;
  public MemberAttribute_Comment Comment;
  public MemberAttribute_Type Type;
  public MemberAttribute_Group Group;
  public MemberAttribute_TabName TabName;
  public MemberAttribute_DefaultValue DefaultValue;
  public MemberAttribute_Mode Mode;
  public MemberAttribute_Display Display;
  public MemberAttribute_Min Min;
  public MemberAttribute_Max Max;
  public MemberAttribute_Visible Visible;
  public MemberAttribute_ArraySize ArraySize;
  public MemberAttribute_ArrayTypeElement ArrayTypeElement;
  public MemberAttribute_IP IP;
  public MemberAttribute_Unit Unit;
  public MemberAttribute_Separator Separator;
  /**
   * The last four fields manage repeated child elements rather than attributes, so their accessors
   * count, index, append and iterate instead of offering getValue and setValue.
   */
  public MemberElement_Condition Condition;
  public MemberElement_PossibleValue PossibleValue;
  public MemberElement_Description Description;
  public MemberElement_ValueCondition ValueCondition;

  public static ComplexType getStaticInfo()
  {
    // Each call builds a fresh ComplexType around entry 8 of the binder's type table, so callers
    // get a new wrapper object every time.
    return new ComplexType( IP_Modes_TypeInfo.binder.getTypes()[8] );
  }

  public RefParameterType(Node init)
  {
    // The node must reach TypeBase first, because every accessor built next gets at it only
    // through owner.getNode().
    super(init);
    instantiateMembers();
  }

  private void instantiateMembers()
  {
    // Member indices run 42 through 61 in the same order as the fields are declared; swapping a
    // line or an index binds a field to another member's MemberInfo, and its reads and writes
    // would then touch the wrong attribute or element.
    Name = new MemberAttribute_Name(this, IP_Modes_TypeInfo.binder.getMembers()[42]);
    Comment = new MemberAttribute_Comment(this, IP_Modes_TypeInfo.binder.getMembers()[43]);
    Type = new MemberAttribute_Type(this, IP_Modes_TypeInfo.binder.getMembers()[44]);
    Group = new MemberAttribute_Group(this, IP_Modes_TypeInfo.binder.getMembers()[45]);
    TabName = new MemberAttribute_TabName(this, IP_Modes_TypeInfo.binder.getMembers()[46]);
    DefaultValue = new MemberAttribute_DefaultValue(this, IP_Modes_TypeInfo.binder.getMembers()[47]);
    Mode = new MemberAttribute_Mode(this, IP_Modes_TypeInfo.binder.getMembers()[48]);
    Display = new MemberAttribute_Display(this, IP_Modes_TypeInfo.binder.getMembers()[49]);
    Min = new MemberAttribute_Min(this, IP_Modes_TypeInfo.binder.getMembers()[50]);
    Max = new MemberAttribute_Max(this, IP_Modes_TypeInfo.binder.getMembers()[51]);
    Visible = new MemberAttribute_Visible(this, IP_Modes_TypeInfo.binder.getMembers()[52]);
    ArraySize = new MemberAttribute_ArraySize(this, IP_Modes_TypeInfo.binder.getMembers()[53]);
    ArrayTypeElement = new MemberAttribute_ArrayTypeElement(this, IP_Modes_TypeInfo.binder.getMembers()[54]);
    IP = new MemberAttribute_IP(this, IP_Modes_TypeInfo.binder.getMembers()[55]);
    Unit = new MemberAttribute_Unit(this, IP_Modes_TypeInfo.binder.getMembers()[56]);
    Separator = new MemberAttribute_Separator(this, IP_Modes_TypeInfo.binder.getMembers()[57]);
    // Element accessors are built the same way as attribute accessors; only the accessor class
    // differs, and Condition takes the first of the four element entries, 58.
    Condition = new MemberElement_Condition(this, IP_Modes_TypeInfo.binder.getMembers()[58]);
    PossibleValue = new MemberElement_PossibleValue(this, IP_Modes_TypeInfo.binder.getMembers()[59]);
    Description = new MemberElement_Description(this, IP_Modes_TypeInfo.binder.getMembers()[60]);
    ValueCondition = new MemberElement_ValueCondition(this, IP_Modes_TypeInfo.binder.getMembers()[61]);
  }

  /**
   * Accessor for one attribute of the owner's node; it keeps no text of its own, so getValue
   * always reflects the node as it is at the moment of the call.
   */
  public static class MemberAttribute_Name
  {
    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_Name(TypeBase owner, MemberInfo info)
    {
      this.owner = owner;
      this.info = info;
    }

    public String getValue()
    {
      // Lookup and conversion are separate steps: findAttribute locates the attribute described by
      // info on the owner's current node, and castToString turns what it found into a String.
      return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    public void setValue(String value)
    {
      // Writes straight onto the owner's node, so any other wrapper built over the same node sees
      // the new value on its next read.
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }

    public boolean exists()
    {
      // Presence is checked through the owner's getAttribute rather than through getValue, so no
      // string conversion is involved in the check.
      return owner.getAttribute(info) != null;
    }

    public void remove()
    {
      // Removal is delegated to the owner, which holds the node; this accessor has no state of its
      // own to reset.
      owner.removeAttribute(info);
    }

    public Attribute getInfo()
    {
      // A new Attribute wrapper is built on each call from the same MemberInfo this accessor reads
      // and writes with.
      return new Attribute(info);
    }
  }

  /**
   * Same read, write, exists and remove path as MemberAttribute_Name, bound to binder member 43.
   */
  public static class MemberAttribute_Comment
  {
    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_Comment(TypeBase owner, MemberInfo info)
    {
      this.owner = owner;
      this.info = info;
    }

    public String getValue()
    {
      return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    public void setValue(String value)
    {
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }

    public boolean exists()
    {
      return owner.getAttribute(info) != null;
    }

    public void remove()
    {
      owner.removeAttribute(info);
    }

    public Attribute getInfo()
    {
      return new Attribute(info);
    }
  }

  /**
   * Same String accessor pattern, bound to binder member 44; the value is plain attribute text,
   * not a Java type.
   */
  public static class MemberAttribute_Type
  {
    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_Type(TypeBase owner, MemberInfo info)
    {
      this.owner = owner;
      this.info = info;
    }

    public String getValue()
    {
      return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    public void setValue(String value)
    {
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }

    public boolean exists()
    {
      return owner.getAttribute(info) != null;
    }

    public void remove()
    {
      owner.removeAttribute(info);
    }

    public Attribute getInfo()
    {
      return new Attribute(info);
    }
  }

  public static class MemberAttribute_Group
  {
    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_Group(TypeBase owner, MemberInfo info)
    {
      this.owner = owner;
      this.info = info;
    }

    public String getValue()
    {
      return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    public void setValue(String value)
    {
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }

    public boolean exists()
    {
      return owner.getAttribute(info) != null;
    }

    public void remove()
    {
      owner.removeAttribute(info);
    }

    public Attribute getInfo()
    {
      return new Attribute(info);
    }
  }

  public static class MemberAttribute_TabName
  {
    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_TabName(TypeBase owner, MemberInfo info)
    {
      this.owner = owner;
      this.info = info;
    }

    public String getValue()
    {
      return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    public void setValue(String value)
    {
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }

    public boolean exists()
    {
      return owner.getAttribute(info) != null;
    }

    public void remove()
    {
      owner.removeAttribute(info);
    }

    public Attribute getInfo()
    {
      return new Attribute(info);
    }
  }

  /**
   * DefaultValue is kept as text like the other String attributes, so any typed meaning is up to
   * the caller.
   */
  public static class MemberAttribute_DefaultValue
  {
    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_DefaultValue(TypeBase owner, MemberInfo info)
    {
      this.owner = owner;
      this.info = info;
    }

    public String getValue()
    {
      return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    public void setValue(String value)
    {
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }

    public boolean exists()
    {
      return owner.getAttribute(info) != null;
    }

    public void remove()
    {
      owner.removeAttribute(info);
    }

    public Attribute getInfo()
    {
      return new Attribute(info);
    }
  }

  public static class MemberAttribute_Mode
  {
    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_Mode(TypeBase owner, MemberInfo info)
    {
      this.owner = owner;
      this.info = info;
    }

    public String getValue()
    {
      return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    public void setValue(String value)
    {
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }

    public boolean exists()
    {
      return owner.getAttribute(info) != null;
    }

    public void remove()
    {
      owner.removeAttribute(info);
    }

    public Attribute getInfo()
    {
      return new Attribute(info);
    }
  }

  public static class MemberAttribute_Display
  {
    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_Display(TypeBase owner, MemberInfo info)
    {
      this.owner = owner;
      this.info = info;
    }

    public String getValue()
    {
      return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    public void setValue(String value)
    {
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }

    public boolean exists()
    {
      return owner.getAttribute(info) != null;
    }

    public void remove()
    {
      owner.removeAttribute(info);
    }

    public Attribute getInfo()
    {
      return new Attribute(info);
    }
  }

  /**
   * Min is read and written as a String, not a number, so code comparing bounds must parse the
   * text itself.
   */
  public static class MemberAttribute_Min
  {
    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_Min(TypeBase owner, MemberInfo info)
    {
      this.owner = owner;
      this.info = info;
    }

    public String getValue()
    {
      return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    public void setValue(String value)
    {
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }

    public boolean exists()
    {
      return owner.getAttribute(info) != null;
    }

    public void remove()
    {
      owner.removeAttribute(info);
    }

    public Attribute getInfo()
    {
      return new Attribute(info);
    }
  }

  /**
   * Max is text as well, through castToString, matching Min; the two are never compared or checked
   * against each other here.
   */
  public static class MemberAttribute_Max
  {
    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_Max(TypeBase owner, MemberInfo info)
    {
      this.owner = owner;
      this.info = info;
    }

    public String getValue()
    {
      return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    public void setValue(String value)
    {
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }

    public boolean exists()
    {
      return owner.getAttribute(info) != null;
    }

    public void remove()
    {
      owner.removeAttribute(info);
    }

    public Attribute getInfo()
    {
      return new Attribute(info);
    }
  }

  public static class MemberAttribute_Visible
  {
    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_Visible(TypeBase owner, MemberInfo info)
    {
      this.owner = owner;
      this.info = info;
    }

    /**
     * castToBool converts the attribute text to a primitive boolean; since the return type cannot
     * carry null, exists() is the way to learn whether the attribute is present at all.
     */
    public boolean getValue()
    {
      return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    /**
     * This overload passes a boolean to XmlTreeOperations.setValue, unlike the String setters of
     * the other attributes.
     */
    public void setValue(boolean value)
    {
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }

    public boolean exists()
    {
      return owner.getAttribute(info) != null;
    }

    public void remove()
    {
      owner.removeAttribute(info);
    }

    public Attribute getInfo()
    {
      return new Attribute(info);
    }
  }

  public static class MemberAttribute_ArraySize
  {
    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_ArraySize(TypeBase owner, MemberInfo info)
    {
      this.owner = owner;
      this.info = info;
    }

    /**
     * castToBigInteger gives an arbitrary-precision integer, so a large size does not overflow
     * here; narrowing it to int is left to the caller.
     */
    public BigInteger getValue()
    {
      return XmlTreeOperations.castToBigInteger(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    /**
     * Passing a BigInteger selects the BigInteger overload of XmlTreeOperations.setValue.
     */
    public void setValue(BigInteger value)
    {
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }

    public boolean exists()
    {
      return owner.getAttribute(info) != null;
    }

    public void remove()
    {
      owner.removeAttribute(info);
    }

    public Attribute getInfo()
    {
      return new Attribute(info);
    }
  }

  /**
   * Despite holding a type name in its name, this attribute is read and written as plain String
   * text like the others.
   */
  public static class MemberAttribute_ArrayTypeElement
  {
    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_ArrayTypeElement(TypeBase owner, MemberInfo info)
    {
      this.owner = owner;
      this.info = info;
    }

    public String getValue()
    {
      return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    public void setValue(String value)
    {
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }

    public boolean exists()
    {
      return owner.getAttribute(info) != null;
    }

    public void remove()
    {
      owner.removeAttribute(info);
    }

    public Attribute getInfo()
    {
      return new Attribute(info);
    }
  }

  public static class MemberAttribute_IP
  {
    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_IP(TypeBase owner, MemberInfo info)
    {
      this.owner = owner;
      this.info = info;
    }

    public String getValue()
    {
      return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    public void setValue(String value)
    {
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }

    public boolean exists()
    {
      return owner.getAttribute(info) != null;
    }

    public void remove()
    {
      owner.removeAttribute(info);
    }

    public Attribute getInfo()
    {
      return new Attribute(info);
    }
  }

  public static class MemberAttribute_Unit
  {
    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_Unit(TypeBase owner, MemberInfo info)
    {
      this.owner = owner;
      this.info = info;
    }

    public String getValue()
    {
      return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    public void setValue(String value)
    {
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }

    public boolean exists()
    {
      return owner.getAttribute(info) != null;
    }

    public void remove()
    {
      owner.removeAttribute(info);
    }

    public Attribute getInfo()
    {
      return new Attribute(info);
    }
  }

  /**
   * Last of the sixteen attribute accessors, bound to binder member 57; all of them share this
   * get, set, exists, remove and getInfo shape.
   */
  public static class MemberAttribute_Separator
  {
    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_Separator(TypeBase owner, MemberInfo info)
    {
      this.owner = owner;
      this.info = info;
    }

    public String getValue()
    {
      return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    public void setValue(String value)
    {
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }

    public boolean exists()
    {
      return owner.getAttribute(info) != null;
    }

    public void remove()
    {
      owner.removeAttribute(info);
    }

    public Attribute getInfo()
    {
      return new Attribute(info);
    }
  }

  /**
   * Accessor for the repeated Condition children of the owner; each method wraps a child node in a
   * new ConditionType, so two calls for the same position return distinct wrappers over one node.
   */
  public static class MemberElement_Condition 
  {
    protected TypeBase owner;
    protected MemberInfo info;

    /**
     * Walks the owner's children from the first matching element onward, with nextNode as the
     * cursor that hasNext and next share.
     */
    public static class MemberElement_Condition_Iterator implements Iterator
    {
      private Node nextNode;
      private MemberElement_Condition member;
      
      public MemberElement_Condition_Iterator(MemberElement_Condition member)
      {
        this.member = member;
        // The cursor starts at the first child matching info; hasNext then skips any siblings that
        // belong to other members.
        nextNode = member.owner.getElementFirst(member.info);      
      }

      public boolean hasNext()
      {
        // For children Condition, Description, Condition the cursor stops on the first Condition,
        // and after next() it skips Description and stops on the second; once siblings run out
        // nextNode is null and hasNext returns false.
        while (nextNode != null)
        {
          if( TypeBase.memberEqualsNode(member.info, nextNode) )
            return true;        
          nextNode = nextNode.getNextSibling();
        }
        return false;     
      }

      public Object next()
      {
        // next() does no matching of its own, so it must follow a hasNext() that returned true; it
        // wraps whatever node the cursor holds and moves one sibling on.
        ConditionType nx = new ConditionType(nextNode);
        nextNode = nextNode.getNextSibling();
        return nx;     
      }

      public void remove()
      {
      }
      
    }


    public MemberElement_Condition(TypeBase owner, MemberInfo info)
    {
      this.owner = owner;
      this.info = info;
    }

    public ConditionType at(int index)
    {
       // The index goes straight to the owner's getElementAt and the node it returns is wrapped in
       // a new ConditionType.
       return new ConditionType(owner.getElementAt(info, index));
    }

    public ConditionType first()
    {
       return new ConditionType(owner.getElementFirst(info));
    }

    public ConditionType last()
    {
       return new ConditionType(owner.getElementLast(info));
    }

    /**
     * A new child element is created through the owner and returned wrapped, ready to have its own
     * members filled in.
     */
    public ConditionType append()
    {
       return new ConditionType(owner.createElement(info));
    }

    public boolean exists()
    {
      // Derived from count(), so it is true as soon as one Condition child is present.
      return count() > 0;
    }

    public int count()
    {
      return owner.countElement(info);
    }

    public void remove()
    {
      // Takes no index, unlike removeAt; which children are dropped is decided by
      // owner.removeElement.
      owner.removeElement(info);
    }

    public void removeAt(int index)
    {
      owner.removeElementAt(info, index);
    }

    /**
     * The iterator is raw, so items come back as Object and callers must cast them to
     * ConditionType.
     */
    public Iterator iterator()
    {
      return new MemberElement_Condition_Iterator(this);
    }  
    
    public Element getInfo()
    {
      return new Element(info);
    }
   }

  /**
   * Same shape as MemberElement_Condition, but every child node is wrapped as PossibleValueType2,
   * bound to binder member 59.
   */
  public static class MemberElement_PossibleValue 
  {
    protected TypeBase owner;
    protected MemberInfo info;

    public static class MemberElement_PossibleValue_Iterator implements Iterator
    {
      private Node nextNode;
      private MemberElement_PossibleValue member;
      
      public MemberElement_PossibleValue_Iterator(MemberElement_PossibleValue member)
      {
        this.member = member;
        nextNode = member.owner.getElementFirst(member.info);      
      }

      public boolean hasNext()
      {
        while (nextNode != null)
        {
          if( TypeBase.memberEqualsNode(member.info, nextNode) )
            return true;        
          nextNode = nextNode.getNextSibling();
        }
        return false;     
      }

      public Object next()
      {
        // Must follow a true hasNext(), which has already skipped siblings that are not
        // PossibleValue children.
        PossibleValueType2 nx = new PossibleValueType2(nextNode);
        nextNode = nextNode.getNextSibling();
        return nx;     
      }

      public void remove()
      {
      }
      
    }


    public MemberElement_PossibleValue(TypeBase owner, MemberInfo info)
    {
      this.owner = owner;
      this.info = info;
    }

    public PossibleValueType2 at(int index)
    {
       return new PossibleValueType2(owner.getElementAt(info, index));
    }

    public PossibleValueType2 first()
    {
       return new PossibleValueType2(owner.getElementFirst(info));
    }

    public PossibleValueType2 last()
    {
       return new PossibleValueType2(owner.getElementLast(info));
    }

    public PossibleValueType2 append()
    {
       // The new child is created by the owner, so it joins the same node tree the other
       // PossibleValue accessors read from.
       return new PossibleValueType2(owner.createElement(info));
    }

    public boolean exists()
    {
      return count() > 0;
    }

    public int count()
    {
      return owner.countElement(info);
    }

    public void remove()
    {
      owner.removeElement(info);
    }

    public void removeAt(int index)
    {
      owner.removeElementAt(info, index);
    }

    public Iterator iterator()
    {
      return new MemberElement_PossibleValue_Iterator(this);
    }  
    
    public Element getInfo()
    {
      return new Element(info);
    }
   }

  /**
   * Description children are wrapped as stringType from the xs package, both by the indexed
   * accessors and by the iterator.
   */
  public static class MemberElement_Description 
  {
    protected TypeBase owner;
    protected MemberInfo info;

    public static class MemberElement_Description_Iterator implements Iterator
    {
      private Node nextNode;
      private MemberElement_Description member;
      
      public MemberElement_Description_Iterator(MemberElement_Description member)
      {
        this.member = member;
        nextNode = member.owner.getElementFirst(member.info);      
      }

      public boolean hasNext()
      {
        while (nextNode != null)
        {
          if( TypeBase.memberEqualsNode(member.info, nextNode) )
            return true;        
          nextNode = nextNode.getNextSibling();
        }
        return false;     
      }

      public Object next()
      {
        // Wraps the cursor node as stringType and advances one sibling; hasNext must have run
        // first to land on a Description child.
        stringType nx = new stringType(nextNode);
        nextNode = nextNode.getNextSibling();
        return nx;     
      }

      public void remove()
      {
      }
      
    }


    public MemberElement_Description(TypeBase owner, MemberInfo info)
    {
      this.owner = owner;
      this.info = info;
    }

    public stringType at(int index)
    {
       return new stringType(owner.getElementAt(info, index));
    }

    public stringType first()
    {
       return new stringType(owner.getElementFirst(info));
    }

    public stringType last()
    {
       return new stringType(owner.getElementLast(info));
    }

    public stringType append()
    {
       return new stringType(owner.createElement(info));
    }

    public boolean exists()
    {
      // True when at least one Description child exists, as counted by the owner.
      return count() > 0;
    }

    public int count()
    {
      return owner.countElement(info);
    }

    public void remove()
    {
      owner.removeElement(info);
    }

    public void removeAt(int index)
    {
      owner.removeElementAt(info, index);
    }

    public Iterator iterator()
    {
      return new MemberElement_Description_Iterator(this);
    }  
    
    public Element getInfo()
    {
      return new Element(info);
    }
   }

  /**
   * Accessor for the repeated ValueCondition children, bound to binder member 61, the last index
   * used by instantiateMembers.
   */
  public static class MemberElement_ValueCondition 
  {
    protected TypeBase owner;
    protected MemberInfo info;

    public static class MemberElement_ValueCondition_Iterator implements Iterator
    {
      private Node nextNode;
      private MemberElement_ValueCondition member;
      
      public MemberElement_ValueCondition_Iterator(MemberElement_ValueCondition member)
      {
        this.member = member;
        nextNode = member.owner.getElementFirst(member.info);      
      }

      public boolean hasNext()
      {
        while (nextNode != null)
        {
          // Only siblings matching this member's info stop the scan; all others are passed over
          // until one matches or none remain.
          if( TypeBase.memberEqualsNode(member.info, nextNode) )
            return true;        
          nextNode = nextNode.getNextSibling();
        }
        return false;     
      }

      public Object next()
      {
        // As in the other iterators, next() relies on a preceding true hasNext() to have placed
        // the cursor on a ValueCondition child.
        ValueConditionType nx = new ValueConditionType(nextNode);
        nextNode = nextNode.getNextSibling();
        return nx;     
      }

      public void remove()
      {
      }
      
    }


    public MemberElement_ValueCondition(TypeBase owner, MemberInfo info)
    {
      this.owner = owner;
      this.info = info;
    }

    public ValueConditionType at(int index)
    {
       return new ValueConditionType(owner.getElementAt(info, index));
    }

    public ValueConditionType first()
    {
       return new ValueConditionType(owner.getElementFirst(info));
    }

    public ValueConditionType last()
    {
       return new ValueConditionType(owner.getElementLast(info));
    }

    public ValueConditionType append()
    {
       return new ValueConditionType(owner.createElement(info));
    }

    public boolean exists()
    {
      return count() > 0;
    }

    public int count()
    {
      return owner.countElement(info);
    }

    public void remove()
    {
      owner.removeElement(info);
    }

    public void removeAt(int index)
    {
      owner.removeElementAt(info, index);
    }

    public Iterator iterator()
    {
      // Each call gives a fresh iterator that starts again from the owner's first matching child,
      // so separate iterations do not share a position.
      return new MemberElement_ValueCondition_Iterator(this);
    }  
    
    public Element getInfo()
    {
      return new Element(info);
    }
   }
}
