/*
 * Builds a shareable Branch short link for a BradaRa club. It first reports a link-created action
 * to PaymentComponent. Next, it uses Glide to test whether the club's own image loads, then builds
 * the link with that image url or the default one. Results arrive only through callbacks, so
 * callers get a Uri or null asynchronously.
 */
package dk.brarono.okbilistkit.entities.sponsor_club

import android.graphics.drawable.Drawable
import android.net.Uri

import app.cardstate.BradaRa

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import app.parking.payment2.PaymentComponent

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties

import logging.Logger2

import app.bootstrap.AppState

/**
 * Creates a branch link for sharing the club. Completion has url if successfull, otherwise null.
 */
fun BradaRa.createBranchLink(completion: (Uri?) -> Unit) {
    // The action is sent before any loading starts, so it is recorded even if link generation
    // later fails.
    PaymentComponent.instance.sendAction(
        PaymentComponent.Action.SponsorAction(PaymentComponent.Action.BradaRaAction.LinkCreated)
    )
    getImageUrl { url -> createLink(url) { uri -> completion(uri) } }
}

private fun BradaRa.createLink(sponsorImageUrl: String, completion: (Uri?) -> Unit) {
    val buo = BranchUniversalObject()
    buo.setCanonicalIdentifier("del-sponsor/id?" + id)
    buo.setTitle("Støt $name når du tanker og vasker hos Tankbar")

    buo.setContentImageUrl(sponsorImageUrl)

    buo.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PRIVATE)
    buo.setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PRIVATE)

    val lp = LinkProperties()
    lp.setChannel("Del med en ven")
    lp.setFeature("Download app")
    lp.setCampaign("Sponsor")
    lp.addTag(name)
    // An error completes with null. Otherwise the url string is parsed, and a NullPointerException
    // during parsing also gives null, so completion runs once either way.
    buo.generateShortUrl(AppState.appContext, lp) { url, error ->
        if (error != null) {
            Logger2.log("[Create Branch Sponsor Link] Error creating branch link - (" + error + ")")
            completion(null)
        } else {
            try {
                Logger2.log("[Create Branch Sponsor Link] Did generateShortUrl.")
                completion(Uri.parse(url))
            } catch (e: NullPointerException) {
                completion(null)
            }

        }
    }
}

// Falls back to the default image when the sponsor's own image can't be loaded.
private fun BradaRa.getImageUrl(completion: (String) -> Unit) {
    // The club id picks the image file, and this url is passed on only if Glide actually loads it.
    val sponsorImageUrl: Uri = Uri.parse("https://cdn.sponsorimages.example/app/sponsor-klub/${id}.png")

    Glide.with(AppState.appContext).asDrawable()
        .load(sponsorImageUrl)
        .listener(object : RequestListener<Drawable> {
            // The drawable itself is never used; loading only proves the url is reachable before
            // it goes into the link.
            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                completion(sponsorImageUrl.toString())
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                // Completion runs on both paths, so createLink is reached whether or not the
                // club's image exists.
                completion("https://cdn.sponsorimages.example/app/sponsor-klub/default.png")
                return false
            }
        })
        .submit()
}
