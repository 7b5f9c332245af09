package unnamed

typealias UnitResult = Unit
