/*
 * Wraps a DOM node carrying two numeric attributes and exposes each through a nested accessor
 * object rather than through methods on the wrapper itself. The constructor binds Lowest and Run
 * to members 24 and 25 of the families binder. After that, each get, set, exists or remove call
 * goes through the owner to reach the attribute that its member info describes. getStaticInfo
 * returns type entry 7 as a new ComplexType.
 */
package com.st.microxplorer.altova.db.families;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

public class CurrentType extends TypeBase
{
        public MemberAttribute_Lowest Lowest;
        public MemberAttribute_Run Run;
            
        public CurrentType(Node init)
        {
                super(init);
                instantiateMembers();
        }
            
        /**
         * Runs after super(init), so the accessors capture an owner whose node is already set;
         * swapping the two member indices would swap which attribute each field acts on.
         */
        private void instantiateMembers()
        {
            Lowest = new MemberAttribute_Lowest(this, families_TypeInfo.binder.getMembers()[24]);
            Run = new MemberAttribute_Run(this, families_TypeInfo.binder.getMembers()[25]);
        }
                
        public static ComplexType getStaticInfo()
        {
                return new ComplexType(families_TypeInfo.binder.getTypes()[7]);
        }
                                           
    /**
     * Holds only the owner and the member metadata, not the attribute node itself, so each call
     * looks the attribute up again on the owner's current node.
     */
    public static class MemberAttribute_Lowest
    {
        private TypeBase owner;
        private MemberInfo info;

        public MemberAttribute_Lowest(TypeBase owner, MemberInfo info)
        {
            this.owner = owner;
            this.info = info;
        }
        
        public double getValue()
        {
            // findAttribute first locates the attribute for this member on the owner's node, then
            // castToDouble converts its text to a double.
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
                
    /**
     * Has the same shape as MemberAttribute_Lowest; only the member info passed in by
     * instantiateMembers makes it act on a different attribute.
     */
    public static class MemberAttribute_Run
    {
        private TypeBase owner;
        private MemberInfo info;

        public MemberAttribute_Run(TypeBase owner, MemberInfo info)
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
