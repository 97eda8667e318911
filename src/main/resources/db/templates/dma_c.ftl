<@common.header "dma.c"/>
#include "dma.h"
<#list includes as i>
#include "${i}"
</#list>
<#list variables![] as v>
${v.value} ${v.name};
</#list>
/* USER CODE BEGIN 0 */

/* USER CODE END 0 */

<@common.dmaInit datas clocks![] InitNvic![]/>

/* USER CODE BEGIN 2 */

/* USER CODE END 2 */
