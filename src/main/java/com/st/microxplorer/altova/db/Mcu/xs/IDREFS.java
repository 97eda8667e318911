/*
 * Wraps a DOM node as the IDREFS simple type; getStaticInfo returns binder type entry 14, and
 * instantiateMembers has no members to attach.
 */
package com.st.microxplorer.altova.db.Mcu.xs;

import com.st.microxplorer.altova.db.Mcu.Mcu_TypeInfo;

/**
 * IDREFS_AST
 * 
 */
public class IDREFS extends com.altova.xml.TypeBase
{

   public static com.altova.xml.meta.SimpleType getStaticInfo()
   {
      return new com.altova.xml.meta.SimpleType(Mcu_TypeInfo.binder.getTypes()[14]);
   }

   public IDREFS(org.w3c.dom.Node init)
   {
      super(init);
      instantiateMembers();
   }

   private void instantiateMembers()
   {
   }
}
