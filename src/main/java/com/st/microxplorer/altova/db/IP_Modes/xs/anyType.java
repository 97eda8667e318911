package com.st.microxplorer.altova.db.IP_Modes.xs;

import com.st.microxplorer.altova.db.IP_Modes.IP_Modes_TypeInfo;

/**
 * anyType_AST
 * 
 */
public class anyType extends com.altova.xml.TypeBase
{

   public static com.altova.xml.meta.ComplexType getStaticInfo()
   {
      // Binder type slot 37, wrapped as a complex type rather than a simple one.
      return new com.altova.xml.meta.ComplexType(IP_Modes_TypeInfo.binder.getTypes()[37]);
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
      // Member 134 describes this node's text content, and setValue must use the same slot.
      com.altova.typeinfo.MemberInfo info = IP_Modes_TypeInfo.binder.getMembers()[134];
      return com.altova.xml.XmlTreeOperations.castToString(getNode(), info);
   }

   public void setValue(String newVal)
   {
      com.altova.typeinfo.MemberInfo info = IP_Modes_TypeInfo.binder.getMembers()[134];
      com.altova.xml.XmlTreeOperations.setValue(getNode(), info, newVal);
   }

   public void setXsiType()
   {
      // Sets xsi:type in the XML Schema instance namespace, with the value resolved in the XML
      // Schema namespace.
      com.altova.xml.XmlTreeOperations.setAttribute(getNode(), "http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "http://www.w3.org/2001/XMLSchema", "anyType");
   }
}
