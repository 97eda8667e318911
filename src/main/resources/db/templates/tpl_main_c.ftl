<@common.header "main.c"/>
<#if halConfFile??>
#include "${FamilyName?lower_case}xx_hal.h"
</#if>
#include "mxconstants.h"
<#if !HALCompliant??>
<#list ips as ip>
<#if ip != "NVIC" && ip != "RCC">
#include "${ip?lower_case}.h"
</#if>
</#list>
</#if>

/* USER CODE BEGIN Includes */

/* USER CODE END Includes */
<#if HALCompliant??>
<#include "Src/dma_GV.tmp" parse=false ignore_missing=true>
<#list Peripherals as ipdatas>
<#list ipdatas![] as ipd>
<@common.ipInit ipd/>
</#list>
</#list>
</#if>

/* USER CODE BEGIN PV */

/* USER CODE END PV */

<#if clockConfig??>
void SystemClock_Config(void);
</#if>
<#if HALCompliant??>
<#list voids as v>
void ${v}(void);
</#list>
</#if>

/* USER CODE BEGIN 0 */

/* USER CODE END 0 */

int main(void)
{
  /* USER CODE BEGIN 1 */

  /* USER CODE END 1 */
<#if halConfFile??>
  HAL_Init();
</#if>
<#if clockConfig??>
  SystemClock_Config();
</#if>
<#list voids as v>
  ${v}();
</#list>

  /* USER CODE BEGIN 2 */

  /* USER CODE END 2 */

  while (1)
  {
  /* USER CODE BEGIN 3 */

  /* USER CODE END 3 */
  }
}
<#list clockConfig![] as c>

void SystemClock_Config(void)
{
<@common.locals c.methods/>
<#list c.methods as m>
<@common.call m/>
</#list>
}
</#list>
<#if HALCompliant??>

<#include "Src/gpio.tmp" parse=false ignore_missing=true>

<#include "Src/dma.tmp" parse=false ignore_missing=true>
</#if>

/* USER CODE BEGIN 4 */

/* USER CODE END 4 */
