/*
 * Lays out the report's chapters as child divs, each classed chapter. The stylesheet gives every
 * chapter 20px bottom margin, padding and a grey bottom border, and removes the border from the
 * last child. The call order below is the order the chapters appear on the page.
 */
package app.actions3

import brinetor.Div

object ChaptersDiv : Function1<Div, Unit> {
    override fun invoke(divTag: Div) {
        divTag.div(InformationDiv)
            .attributes.put("class", "chapter")

        divTag.div(ChapterContentBlock)
            .attributes.put("class", "chapter")

        divTag.div(ConfigurationChapterDiv)
            .attributes.put("class", "chapter")

        divTag.div(AppStateContentDiv)
            .attributes.put("class", "chapter")

        divTag.div(DeviceSectionBlock)
            .attributes.put("class", "chapter")

        divTag.div(ChapterDiv)
            .attributes.put("class", "chapter")

        divTag.div(EVChargingSection)
            .attributes.put("class", "chapter")

        divTag.div(DeviceSection)
            .attributes.put("class", "chapter")

        divTag.div(ChapterContentDiv)
            .attributes.put("class", "chapter")

        // Last child of this div, so the :last-child rule drops its divider line.
        divTag.div(CrashesContentDiv)
            .attributes.put("class", "chapter")
    }
}
