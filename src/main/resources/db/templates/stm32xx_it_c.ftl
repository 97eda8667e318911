<@common.header family?lower_case + "xx_it.c"/>
#include "${family?lower_case}xx_hal.h"
#include "${family?lower_case}xx_it.h"
/* USER CODE BEGIN 0 */

/* USER CODE END 0 */

<#list handlers as hmap>
<#list hmap.values() as hlist>
<#list hlist as h>
<#if h.useNvic>
extern ${h.handlerType} ${h.handler};
</#if>
</#list>
</#list>
</#list>
<#list nvic as v>

/**
  * ${v.comment!v.name}
  */
void ${v.irqHandler}(void)
{
  /* USER CODE BEGIN ${v.name} 0 */

  /* USER CODE END ${v.name} 0 */
<#if v.halHandler?has_content>
  ${v.halHandler}<#if !v.halHandler?ends_with(";")>(<#if v.ipHandle?has_content>&${v.ipHandle}</#if>);</#if>
</#if>
  /* USER CODE BEGIN ${v.name} 1 */

  /* USER CODE END ${v.name} 1 */
}
</#list>

/* USER CODE BEGIN 1 */

/* USER CODE END 1 */
