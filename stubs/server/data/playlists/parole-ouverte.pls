[playlist]
File1={base}audio/parole-ouverte.mp3
Title1=Parole Ouverte (Paris 105.3)
Length1=-1
NumberOfEntries=1
Version=2
