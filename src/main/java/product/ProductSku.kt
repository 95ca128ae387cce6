package product

/** 与 model.ProductSku 为同一类型。 */
typealias ProductSku = model.ProductSku
