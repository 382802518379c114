// Stand-in for Minecraft's AbstractHorseEntity (class_1496): a type the camera checks the vehicle against.
package net.minecraft;

public class class_1496 extends class_1309 {
}
