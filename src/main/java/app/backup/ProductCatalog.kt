package app.backup

/** The products Pro is sold as (the purchase screen's part holds them); open, as a product may also give previews. */
open class ProductCatalog
