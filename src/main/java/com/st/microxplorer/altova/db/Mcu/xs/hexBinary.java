/*
 * Wraps a DOM node as the hexBinary simple type; its metadata is binder type entry 38, and
 * instantiateMembers stays empty since the type has no members.
 */
package com.st.microxplorer.altova.db.Mcu.xs;

import com.st.microxplorer.altova.db.Mcu.Mcu_TypeInfo;

/**
 * hexBinary_AST
 * 
 */
public class hexBinary extends com.altova.xml.TypeBase
{

   public static com.altova.xml.meta.SimpleType getStaticInfo()
   {
      return new com.altova.xml.meta.SimpleType(Mcu_TypeInfo.binder.getTypes()[38]);
   }

   public hexBinary(org.w3c.dom.Node init)
   {
      super(init);
      instantiateMembers();
   }

   private void instantiateMembers()
   {
   }
}
