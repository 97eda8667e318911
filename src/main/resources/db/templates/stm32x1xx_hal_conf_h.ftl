<@common.header "stm32x1xx_hal_conf.h"/>
#ifndef __STM32X1xx_HAL_CONF_H
#define __STM32X1xx_HAL_CONF_H

#define HAL_MODULE_ENABLED
<#list modules as m>
#define HAL_${m}_MODULE_ENABLED
</#list>

<#if hse_value?? && hse_value?has_content>
#define HSE_VALUE ${hse_value}U
</#if>
<#if TICK_INT_PRIORITY??>
#define TICK_INT_PRIORITY ${TICK_INT_PRIORITY}U
</#if>
<#if fullAssert??>
#define USE_FULL_ASSERT 1U
</#if>

#endif /* __STM32X1xx_HAL_CONF_H */
