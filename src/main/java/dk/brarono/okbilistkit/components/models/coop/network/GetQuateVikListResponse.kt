package dk.brarono.okbilistkit.components.models.coop.network

/**
 * The answer to the campaign list request (OKServiceInterface.getQuateVikList). Nothing reads its
 * content, so it holds none.
 */
class GetQuateVikListResponse
