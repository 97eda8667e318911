<#-- Macros shared by every template (auto-imported as "common"). -->
<#macro header file>
/**
  * File: ${file}
  * Generated on ${date} for the ${FamilyName} family.
  */
</#macro>
<#-- Declares each distinct local struct argument of the methods once. -->
<#macro locals methods ind="  ">
<#local seen = []>
<#list methods as m>
<#list m.arguments![] as a>
<#if a.genericType == "struct" && a.context != "global" && !seen?seq_contains(a.name)>
${ind}${a.typeName} ${a.name} = {0};
<#local seen = seen + [a.name]>
</#if>
</#list>
</#list>
</#macro>
<#-- Assigns the set fields of a struct argument, nested structs included. -->
<#macro fields prefix a ind>
<#list a.argument![] as s>
<#if s.genericType == "struct">
<@fields prefix + "." + s.name s ind/>
<#elseif s.status == "OK" && (s.optional != "true" || s.mandatory)>
${ind}${prefix}.${s.name} = ${s.value};
</#if>
</#list>
</#macro>
<#-- Calls a library method: global structs are named argument name + suffix and, when an
     instance is given, get it as their Instance field. -->
<#macro call m suffix="" instance="" ind="  ">
<#list m.arguments![] as a>
<#if a.genericType == "struct">
<#local h = a.name + (a.context == "global")?then(suffix, "")>
<#if instance != "" && a.context == "global">
${ind}${h}.Instance = ${instance};
</#if>
<@fields h a ind/>
</#if>
</#list>
${ind}${m.name}(<#list m.arguments![] as a><#if a.addressOf>&</#if><#if a.genericType == "struct">${a.name}<#if a.context == "global">${suffix}</#if><#else>${a.value!""}</#if><#sep>, </#list>);
</#macro>
<#-- Priority and enable calls of NVIC vectors (NvicStruct). -->
<#macro nvic vectors ind="  ">
<#list vectors as n>
${ind}HAL_NVIC_SetPriority(${n.vector}, ${n.preemptionPriority}, ${n.subPriority});
${ind}HAL_NVIC_EnableIRQ(${n.vector});
</#list>
</#macro>
<#-- Suffix of a DMA request handle: "_" and the request (or memory to memory instance) name. -->
<#function dmaSuffix cm>
<#return "_" + (cm.dmaRequestName != "")?then(cm.dmaRequestName, cm.instanceName)?lower_case>
</#function>
<#-- MX_GPIO_Init from the pinout models (PinoutConfigModel), port clocks and EXTI vectors. -->
<#macro gpioInit datas clock vectors=[]>
void MX_GPIO_Init(void)
{
<#local seen = []>
<#list datas as d>
<#list d.variables as v>
<#if !seen?seq_contains(v.name)>
  ${v.value} ${v.name} = {0};
<#local seen = seen + [v.name]>
</#if>
</#list>
</#list>
<#list clock![] as c>
<#if c?has_content>
  ${c}();
</#if>
</#list>
<#list datas as d>
<#if d.methods?has_content>

  /* ${d.comments} */
<#list d.methods as m>
<@call m/>
</#list>
</#if>
</#list>
<@nvic vectors/>
}
</#macro>
<#-- MX_DMA_Init: controller clocks, memory to memory requests and DMA vectors. -->
<#macro dmaInit datas clocks vectors>
void MX_DMA_Init(void)
{
<#list clocks as c>
  ${c}();
</#list>
<#list datas as cm>
<#list cm.methods as m>
<@call m dmaSuffix(cm)/>
</#list>
</#list>
<@nvic vectors/>
}
</#macro>
<#function handleType cm>
<#list cm.methods as m>
<#list m.arguments![] as a>
<#if a.context == "global">
<#return a.typeName>
</#if>
</#list>
</#list>
<#return "void">
</#function>
<#function service map key default>
<#if map?is_hash && map.get(key)??>
<#return map.get(key)>
</#if>
<#return default>
</#function>
<#-- Global handles and one MX_<instance>_Init per instance of an IP (IPConfigModel). -->
<#macro ipInit ipd>
<#list ipd.variables![] as v>
${v.value} ${v.name};
</#list>
<#list ipd.configModelList as cm>
<#list cm.dmaHandel as h>
${h};
</#list>
</#list>
<#list ipd.configModelList as cm>

void MX_${cm.instanceName}<#if cm.halMode != cm.realIpName>_${cm.halMode}</#if>_Init(void)
{
<@locals cm.methods/>
<#list cm.methods as m>
<@call m cm.instIndex cm.halInstanceName/>
</#list>
}
</#list>
</#macro>
<#-- MSP init and de-init callbacks of an IP: instance clock, pins, DMA requests and vectors. -->
<#macro msp ipd externs>
<#if externs>
<#list ipd.configModelList as cm>
<#list cm.dmaHandel as h>
extern ${h};
</#list>
</#list>
</#if>
<#list [ipd.initCallBacks, ipd.deInitCallBacks] as callbacks>
<#local init = callbacks?index == 0>
<#list callbacks.keySet() as cb>

void ${cb}(${handleType(ipd.configModelList[0])}* handle)
{
<#list ipd.configModelList as cm>
<#if callbacks.get(cb)?seq_contains(cm.halInstanceName)>
  if(handle->Instance == ${cm.halInstanceName})
  {
<#if init>
<#local svc = cm.initServices!"">
<#list service(svc, "clock", "")?split(";") as c>
<#if c?has_content>
    ${c}();
</#if>
</#list>
<#local gpio = service(svc, "gpio", "")>
<#if gpio?has_content>
    /* ${gpio.comments} */
<@locals gpio.methods "    "/>
<#list gpio.methods as m>
<@call m "" "" "    "/>
</#list>
</#if>
<#list service(svc, "dma", []) as d>
<#list d.methods as m>
<@call m dmaSuffix(d) "" "    "/>
</#list>
</#list>
<@nvic service(svc, "nvic", []) "    "/>
<#else>
<#local svc = cm.deInitServices!"">
<#list service(svc, "clock", "")?split(";") as c>
<#if c?has_content>
    ${c?replace("ENABLE", "DISABLE")}();
</#if>
</#list>
<#local gpio = service(svc, "gpio", "")>
<#if gpio?has_content>
<#list gpio.methods as m>
<@call m "" "" "    "/>
</#list>
</#if>
<#list service(svc, "dma", []) as h>
    HAL_DMA_DeInit(&${h});
</#list>
<#list service(svc, "nvic", []) as n>
    HAL_NVIC_DisableIRQ(${n.vector});
</#list>
</#if>
  }
</#if>
</#list>
}
</#list>
</#list>
</#macro>
