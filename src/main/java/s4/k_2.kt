// An obfuscated library class no file uses beyond passing it on (FamilyScreenContent kind 16 hands
// it to shared.HostScreen); which library class it stands for is not known, so it has no members.
package s4

class k_2
