[playlist]
File1={base}audio/lumiere-lyon.mp3
Title1=Radio Lumière (Lyon 101.9)
Length1=-1
NumberOfEntries=1
Version=2
