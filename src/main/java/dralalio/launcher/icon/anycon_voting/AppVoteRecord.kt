package dralalio.launcher.icon.anycon_voting

/** One vote: the app (its package and activity) that should get an Anycon of its own. */
data class AppVoteRecord(val packageName: String, val className: String)
