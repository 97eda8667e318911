/*
 * Wraps a DOM node as the ID simple type; getStaticInfo uses binder type entry 12, and
 * instantiateMembers is empty since no members exist.
 */
package com.st.microxplorer.altova.db.Mcu.xs;

import com.st.microxplorer.altova.db.Mcu.Mcu_TypeInfo;

/**
 * ID_AST
 * 
 */
public class ID extends com.altova.xml.TypeBase
{

   public static com.altova.xml.meta.SimpleType getStaticInfo()
   {
      return new com.altova.xml.meta.SimpleType(Mcu_TypeInfo.binder.getTypes()[12]);
   }

   public ID(org.w3c.dom.Node init)
   {
      super(init);
      instantiateMembers();
   }

   private void instantiateMembers()
   {
   }
}
