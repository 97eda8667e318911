/*
 * Wraps an element node so that its Min and Max attributes can be read and written as doubles. The
 * constructor binds the node through TypeBase and then builds one accessor per attribute, each
 * holding the owner and a MemberInfo taken from the families binder. The accessors store no value:
 * every call goes through owner.getNode(), so changes to the node show up at once and writes land
 * on the node directly. getStaticInfo gives the type's metadata from the same binder.
 */
package com.st.microxplorer.altova.db.families;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

public class TemperatureType extends TypeBase
{
        public MemberAttribute_Min Min;
        public MemberAttribute_Max Max;
            
        public TemperatureType(Node init)
        {
                super(init);
                instantiateMembers();
        }
            
        /**
         * Runs after super(init), so both accessors are bound to this instance. Slots 26 and 27
         * are fixed positions in the families binder and must match its order.
         */
        private void instantiateMembers()
        {
            Min = new MemberAttribute_Min(this, families_TypeInfo.binder.getMembers()[26]);
            Max = new MemberAttribute_Max(this, families_TypeInfo.binder.getMembers()[27]);
        }
                
        /**
         * Type slot 8 of the families binder; each call wraps it in a fresh ComplexType.
         */
        public static ComplexType getStaticInfo()
        {
                return new ComplexType(families_TypeInfo.binder.getTypes()[8]);
        }
                                           
    public static class MemberAttribute_Min
    {
        private TypeBase owner;
        private MemberInfo info;

        public MemberAttribute_Min(TypeBase owner, MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }
        
        /**
         * findAttribute locates this member's attribute on the owner's current node and
         * castToDouble turns its text into a double; presence is not checked here, exists() does
         * that.
         */
        public double getValue()
        {
            return XmlTreeOperations.castToDouble(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
            
        public void setValue(double value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        
        public boolean exists()
        {
            // Tests presence only: an attribute holding any text, even text that would not parse
            // as a double, counts as existing.
            return (this.owner.getAttribute(this.info) != null);
        }
            
        public void remove()
        {
            this.owner.removeAttribute(this.info);
        }

        /**
         * Builds a new metadata wrapper around the same MemberInfo on every call, so results are
         * not shared.
         */
        public com.altova.xml.meta.Attribute getInfo()
        {
            return new com.altova.xml.meta.Attribute(this.info);
        }
    }
                
    /**
     * Same shape as MemberAttribute_Min, but bound to member slot 27 instead of 26.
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
        
        public double getValue()
        {
            return XmlTreeOperations.castToDouble(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
            
        public void setValue(double value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        
        public boolean exists()
        {
            return (this.owner.getAttribute(this.info) != null);
        }
            
        public void remove()
        {
            this.owner.removeAttribute(this.info);
        }

        public com.altova.xml.meta.Attribute getInfo()
        {
            return new com.altova.xml.meta.Attribute(this.info);
        }
    }
                
}
