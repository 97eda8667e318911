<@common.header name?lower_case + ".h"/>
#ifndef __${name?upper_case}_H
#define __${name?upper_case}_H

#include "mxconstants.h"
<#list includes as i>
#include "${i}"
</#list>

<#list IPdatas as ipd>
<#list ipd.variables![] as v>
extern ${v.value} ${v.name};
</#list>
<#list ipd.configModelList as cm>
void MX_${cm.instanceName}<#if cm.halMode != cm.realIpName>_${cm.halMode}</#if>_Init(void);
</#list>
</#list>

/* USER CODE BEGIN Prototypes */

/* USER CODE END Prototypes */

#endif /* __${name?upper_case}_H */
