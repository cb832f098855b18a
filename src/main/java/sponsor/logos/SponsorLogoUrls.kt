package sponsor.logos

/**
 * Where a sponsor club's logo is served: the image CDN that BradaRa.createBranchLink also uses.
 */
object SponsorLogoUrls {
    private const val BASE = "https://cdn.sponsorimages.example/app/sponsor-klub/"

    fun forClubId(id: Int): String = "$BASE$id.png"

    fun logoUrl(id: Int): String = forClubId(id)

    fun logoUrlFor(id: Int): String = forClubId(id)
}
