package com.zenratia.animalsound;

/** Element type of LearnActivity's fileNameList. */
public class AnimalClass {
}
