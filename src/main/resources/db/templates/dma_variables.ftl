<#-- Fragment (Src/dma_GV.tmp): memory to memory DMA handles, for main.c. -->
<#list variables![] as v>
${v.value} ${v.name};
</#list>
