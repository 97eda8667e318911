<#-- Fragment (Src/gpio.tmp) that main.c includes when all code goes into main. -->
<@common.gpioInit datas clock InitNvic![]/>
