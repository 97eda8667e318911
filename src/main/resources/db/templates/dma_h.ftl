<@common.header "dma.h"/>
#ifndef __DMA_H
#define __DMA_H

#include "mxconstants.h"
<#list includes as i>
#include "${i}"
</#list>
<#list variables![] as v>
extern ${v.value} ${v.name};
</#list>

void MX_DMA_Init(void);

/* USER CODE BEGIN Prototypes */

/* USER CODE END Prototypes */

#endif /* __DMA_H */
