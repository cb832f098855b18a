/*
 * Paragraph with the report's fixed Danish introduction. It says the report helps support solve
 * the user's problems and that it includes device information, settings, log files and user data.
 */
package app.actions3

import brinetor.P

object ReportDescriptionParagraph : Function1<P, Unit> {
    override fun invoke(pTag: P) {
        pTag.addText(
            "Denne diagnoserapport kan hjælpe vores supportteam til at løse de problemer, " +
                    "du oplever. Den inkluderer oplysninger om din enhed, indstillinger, logfiler og " +
                    "specifikke brugerdata, der giver vores udviklere mulighed for at finde ud af hvad " +
                    "der foregår."
        )
    }
}
