<@common.header family?lower_case + "xx_hal_msp.c"/>
#include "mxconstants.h"
#include "${family?lower_case}xx_hal.h"
/* USER CODE BEGIN 0 */

/* USER CODE END 0 */

void HAL_MspInit(void)
{
  /* USER CODE BEGIN MspInit 0 */

  /* USER CODE END MspInit 0 */
<#if NVICPriorityGroup??>
  HAL_NVIC_SetPriorityGrouping(${NVICPriorityGroup});
</#if>
<#list systemVectors![] as n>
  HAL_NVIC_SetPriority(${n.vector}, ${n.preemptionPriority}, ${n.subPriority});
</#list>
<#list systemConfig![] as cm>
<#list cm.methods as m>
<@common.call m/>
</#list>
</#list>
  /* USER CODE BEGIN MspInit 1 */

  /* USER CODE END MspInit 1 */
}
<#list IPdatas as ipd>
<@common.msp ipd true/>
</#list>

/* USER CODE BEGIN 1 */

/* USER CODE END 1 */
