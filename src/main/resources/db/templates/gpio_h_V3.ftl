<@common.header "gpio.h"/>
#ifndef __GPIO_H
#define __GPIO_H

#include "mxconstants.h"

void MX_GPIO_Init(void);

/* USER CODE BEGIN Prototypes */

/* USER CODE END Prototypes */

#endif /* __GPIO_H */
