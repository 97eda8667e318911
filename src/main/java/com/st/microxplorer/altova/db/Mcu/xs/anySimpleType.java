/*
 * Wraps a DOM node as the anySimpleType simple type; its metadata is binder type entry 21, and
 * instantiateMembers stays empty because the type has no members.
 */
package com.st.microxplorer.altova.db.Mcu.xs;

import com.st.microxplorer.altova.db.Mcu.Mcu_TypeInfo;

/**
 * anySimpleType_AST
 * 
 */
public class anySimpleType extends com.altova.xml.TypeBase
{

   public static com.altova.xml.meta.SimpleType getStaticInfo()
   {
      return new com.altova.xml.meta.SimpleType(Mcu_TypeInfo.binder.getTypes()[21]);
   }

   public anySimpleType(org.w3c.dom.Node init)
   {
      super(init);
      instantiateMembers();
   }

   private void instantiateMembers()
   {
   }
}
