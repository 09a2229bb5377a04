/*
 * Lists the stages an array passes through (creating, editing, normal) and its power setting (on,
 * off).
 */
package delphi.dev.lights;

public enum ArrayState {
	CREATING, EDITING, NORMAL, ON, OFF
}
