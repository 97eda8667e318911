/*
 * Wraps a DOM node as a Voltage element with Min and Max attributes handled as doubles, built the
 * same way as the temperature wrapper. After super(init), instantiateMembers attaches one accessor
 * per attribute, each holding this owner and a member entry from Mcu_TypeInfo.binder. Reads,
 * writes, presence checks and removals all act directly on the owner's node, so no state is cached
 * in the accessors. getStaticInfo reports metadata from binder type entry 7.
 */
package com.st.microxplorer.altova.db.Mcu;

import com.altova.xml.TypeBase;

/**
 * Voltage
 * 
 */
public class VoltageType extends com.altova.xml.TypeBase
{
	/**
	 * Min
	 * 
	 */
   public MemberAttribute_Min Min;
	/**
	 * Max
	 * 
	 */
   public MemberAttribute_Max Max;

   public static com.altova.xml.meta.ComplexType getStaticInfo()
   {
      // Entry 7 must stay aligned with the binder's type table order.
      return new com.altova.xml.meta.ComplexType(Mcu_TypeInfo.binder.getTypes()[7]);
   }

   public VoltageType(org.w3c.dom.Node init)
   {
      super(init);
      // Without this call the public Min and Max fields remain null.
      instantiateMembers();
   }

   private void instantiateMembers()
   {
      // Member entries 44 and 45 select the Min and Max attributes respectively.
      Min = new MemberAttribute_Min(this, Mcu_TypeInfo.binder.getMembers()[44]);
      Max = new MemberAttribute_Max(this, Mcu_TypeInfo.binder.getMembers()[45]);
   }

   public static class MemberAttribute_Min
   {
      private TypeBase owner;
      private com.altova.typeinfo.MemberInfo info;

      public MemberAttribute_Min(TypeBase o, com.altova.typeinfo.MemberInfo i)
      {
         owner = o;
         info = i;
      }

      public double getValue()
      {
         // An absent attribute is not screened here; use exists() when presence is uncertain.
         return com.altova.xml.XmlTreeOperations.castToDouble(com.altova.xml.XmlTreeOperations.findAttribute(owner.getNode(), info), info);
      }

      public void setValue(double newValue)
      {
         // Writes the double into the owner's node, adding the attribute if the library's setValue
         // does so.
         com.altova.xml.XmlTreeOperations.setValue(owner.getNode(), info, newValue);
      }

      public boolean exists()
      {
         return owner.getAttribute(info) != null;
      }

      public void remove()
      {
         owner.removeAttribute(info);
      }

      public com.altova.xml.meta.Attribute getInfo()
      {
         return new com.altova.xml.meta.Attribute(info);
      }
   }
   
   public static class MemberAttribute_Max
   {
      private TypeBase owner;
      private com.altova.typeinfo.MemberInfo info;

      public MemberAttribute_Max(TypeBase o, com.altova.typeinfo.MemberInfo i)
      {
         owner = o;
         info = i;
      }

      public double getValue()
      {
         // Each call re-reads the node, so the value always reflects the current document.
         return com.altova.xml.XmlTreeOperations.castToDouble(com.altova.xml.XmlTreeOperations.findAttribute(owner.getNode(), info), info);
      }

      public void setValue(double newValue)
      {
         com.altova.xml.XmlTreeOperations.setValue(owner.getNode(), info, newValue);
      }

      public boolean exists()
      {
         return owner.getAttribute(info) != null;
      }

      public void remove()
      {
         // After this, exists() on the same accessor returns false.
         owner.removeAttribute(info);
      }

      public com.altova.xml.meta.Attribute getInfo()
      {
         return new com.altova.xml.meta.Attribute(info);
      }
   }
}
