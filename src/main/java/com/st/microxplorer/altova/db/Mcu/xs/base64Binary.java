/*
 * Wraps a DOM node as the base64Binary simple type; metadata comes from binder type entry 24, and
 * instantiateMembers stays empty because no members are defined.
 */
package com.st.microxplorer.altova.db.Mcu.xs;

import com.st.microxplorer.altova.db.Mcu.Mcu_TypeInfo;

/**
 * base64Binary_AST
 * 
 */
public class base64Binary extends com.altova.xml.TypeBase
{

   public static com.altova.xml.meta.SimpleType getStaticInfo()
   {
      return new com.altova.xml.meta.SimpleType(Mcu_TypeInfo.binder.getTypes()[24]);
   }

   public base64Binary(org.w3c.dom.Node init)
   {
      super(init);
      instantiateMembers();
   }

   private void instantiateMembers()
   {
   }
}
