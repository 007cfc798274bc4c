[playlist]
File1={base}audio/salon-des-idees.mp3
Title1=Salon des Idées (Paris 93.2)
Length1=-1
NumberOfEntries=1
Version=2
