/*
 * Wraps a DOM node as the gMonthDay simple type; getStaticInfo reads binder type entry 35, and
 * instantiateMembers does nothing because the type defines no members.
 */
package com.st.microxplorer.altova.db.Mcu.xs;

import com.st.microxplorer.altova.db.Mcu.Mcu_TypeInfo;

/**
 * gMonthDay_AST
 * 
 */
public class gMonthDay extends com.altova.xml.TypeBase
{

   public static com.altova.xml.meta.SimpleType getStaticInfo()
   {
      return new com.altova.xml.meta.SimpleType(Mcu_TypeInfo.binder.getTypes()[35]);
   }

   public gMonthDay(org.w3c.dom.Node init)
   {
      super(init);
      instantiateMembers();
   }

   private void instantiateMembers()
   {
   }
}
