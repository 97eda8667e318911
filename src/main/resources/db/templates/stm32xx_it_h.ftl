<@common.header family?lower_case + "xx_it.h"/>
#ifndef __${family?upper_case}xx_IT_H
#define __${family?upper_case}xx_IT_H

<#list nvic as v>
void ${v.irqHandler}(void);
</#list>

#endif /* __${family?upper_case}xx_IT_H */
