package torsaria.flowcomponents.ev.progress.status
