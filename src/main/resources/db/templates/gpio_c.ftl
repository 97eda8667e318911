<@common.header "gpio.c"/>
#include "gpio.h"
<#list includes as i>
#include "${i}"
</#list>
/* USER CODE BEGIN 0 */

/* USER CODE END 0 */

<@common.gpioInit datas clock InitNvic![]/>

/* USER CODE BEGIN 2 */

/* USER CODE END 2 */
