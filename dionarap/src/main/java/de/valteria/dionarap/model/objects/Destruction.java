/*
 * Pawn type that adds nothing to AbstractPawn, so its coordinates start at -1.
 */
package de.valteria.dionarap.model.objects;

public class Destruction extends AbstractPawn {
}
