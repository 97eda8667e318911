<#-- Fragment (Src/dma.tmp) that main.c includes when all code goes into main. -->
<@common.dmaInit datas clocks![] InitNvic![]/>
