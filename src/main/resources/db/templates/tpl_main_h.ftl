<@common.header "mxconstants.h"/>
#ifndef __MXCONSTANT_H
#define __MXCONSTANT_H

/* USER CODE BEGIN Includes */

/* USER CODE END Includes */

<#list UserDefines as defines>
<#list defines.keySet() as d>
#define ${d} ${defines.get(d)}
</#list>
</#list>

/* USER CODE BEGIN Private defines */

/* USER CODE END Private defines */

#endif /* __MXCONSTANT_H */
