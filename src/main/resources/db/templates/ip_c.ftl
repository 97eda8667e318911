<@common.header name?lower_case + ".c"/>
#include "${name?lower_case}.h"
<#list includes as i>
#include "${i}"
</#list>
/* USER CODE BEGIN 0 */

/* USER CODE END 0 */
<#list IPdatas as ipd>
<@common.ipInit ipd/>
<@common.msp ipd false/>
</#list>

/* USER CODE BEGIN 1 */

/* USER CODE END 1 */
