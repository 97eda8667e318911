/*
 * Wraps a DOM node as the NOTATION simple type; getStaticInfo uses binder type entry 18, and the
 * empty instantiateMembers attaches no members.
 */
package com.st.microxplorer.altova.db.Mcu.xs;

import com.st.microxplorer.altova.db.Mcu.Mcu_TypeInfo;

/**
 * NOTATION_AST
 * 
 */
public class NOTATION extends com.altova.xml.TypeBase
{

   public static com.altova.xml.meta.SimpleType getStaticInfo()
   {
      return new com.altova.xml.meta.SimpleType(Mcu_TypeInfo.binder.getTypes()[18]);
   }

   public NOTATION(org.w3c.dom.Node init)
   {
      super(init);
      instantiateMembers();
   }

   private void instantiateMembers()
   {
   }
}
