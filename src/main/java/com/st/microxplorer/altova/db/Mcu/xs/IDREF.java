/*
 * Wraps a DOM node as the IDREF simple type; its metadata is binder type entry 13, and no members
 * are bound in instantiateMembers.
 */
package com.st.microxplorer.altova.db.Mcu.xs;

import com.st.microxplorer.altova.db.Mcu.Mcu_TypeInfo;

/**
 * IDREF_AST
 * 
 */
public class IDREF extends com.altova.xml.TypeBase
{

   public static com.altova.xml.meta.SimpleType getStaticInfo()
   {
      return new com.altova.xml.meta.SimpleType(Mcu_TypeInfo.binder.getTypes()[13]);
   }

   public IDREF(org.w3c.dom.Node init)
   {
      super(init);
      instantiateMembers();
   }

   private void instantiateMembers()
   {
   }
}
