package sponsor.logos

/**
 * Where a sponsor club's logo is served: the image CDN that BradaRa.createBranchLink also uses.
 */
object SponsorLogoUrls {
    private const val BASE = "https://cdn.sponsorimages.example/app/sponsor-klub/"

    /** The club's logo, or the default logo when there is no club id. */
    fun forClubId(id: Int?): String = if (id == null) "${BASE}default.png" else "$BASE$id.png"

    fun logoUrl(id: Int?): String = forClubId(id)

    fun logoUrlFor(id: Int?): String = forClubId(id)
}
