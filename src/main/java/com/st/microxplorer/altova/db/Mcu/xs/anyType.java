/*
 * Wraps a DOM node as the anyType complex type described by binder type entry 22. It has no
 * attribute members, but its text content is read and written as a string through member entry 50,
 * and setXsiType marks the node with an explicit type.
 */
package com.st.microxplorer.altova.db.Mcu.xs;

import com.st.microxplorer.altova.db.Mcu.Mcu_TypeInfo;

/**
 * anyType_AST
 * 
 */
public class anyType extends com.altova.xml.TypeBase
{

   public static com.altova.xml.meta.ComplexType getStaticInfo()
   {
      return new com.altova.xml.meta.ComplexType(Mcu_TypeInfo.binder.getTypes()[22]);
   }

   public anyType(org.w3c.dom.Node init)
   {
      super(init);
      instantiateMembers();
   }

   private void instantiateMembers()
   {
   }

   public String getValue()
   {
      // Entry 50 is looked up on each call; getValue and setValue must use the same entry to
      // address the same content.
      com.altova.typeinfo.MemberInfo info = Mcu_TypeInfo.binder.getMembers()[50];
      return com.altova.xml.XmlTreeOperations.castToString(getNode(), info);
   }

   public void setValue(String newVal)
   {
      com.altova.typeinfo.MemberInfo info = Mcu_TypeInfo.binder.getMembers()[50];
      com.altova.xml.XmlTreeOperations.setValue(getNode(), info, newVal);
   }

   public void setXsiType()
   {
      // Writes xsi:type in the schema-instance namespace, with anyType qualified by the XML Schema
      // namespace.
      com.altova.xml.XmlTreeOperations.setAttribute(getNode(), "http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "http://www.w3.org/2001/XMLSchema", "anyType");
   }
}
