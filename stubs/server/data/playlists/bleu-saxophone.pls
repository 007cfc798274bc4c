[playlist]
File1={base}audio/bleu-saxophone.mp3
Title1=Bleu Saxophone (Marseille 89.4)
Length1=-1
NumberOfEntries=1
Version=2
