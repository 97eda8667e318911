<#-- Extra template example: rendered into <dest>/app.c from the MCU data model "configs". -->
<#list configs as cfg>
/* app.c: ${cfg.device} (${cfg.family}) */
const char *app_device = "${cfg.device}";
<#list cfg.usedIPs as ip>
/* ${ip} */
<#if cfg.peripheralParams.get(ip)??>
<#list cfg.peripheralParams.get(ip).keySet() as p>
#define ${ip}_${p} ${cfg.peripheralParams.get(ip).get(p)}
</#list>
</#if>
</#list>
</#list>
/* USER CODE BEGIN app */

/* USER CODE END app */
