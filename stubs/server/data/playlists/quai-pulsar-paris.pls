[playlist]
File1={base}audio/quai-pulsar-paris.mp3
Title1=Quai Pulsar (Paris 88.3)
Length1=-1
NumberOfEntries=1
Version=2
