[playlist]
File1={base}audio/canut-info-paris.mp3
Title1=Canut Info (Paris 96.4)
Length1=-1
NumberOfEntries=1
Version=2
