package unnamed;

/** The Grid Connect configuration a GridConfigService gives. */
public class GridConfig {
}
