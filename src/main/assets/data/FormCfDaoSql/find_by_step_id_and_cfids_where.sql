(cf.cfid = :p_cfid and cf.pk is :p_pk and cf.cgid is :p_cgid and cf.tab_pk is :p_tab_pk and cf.drill_idx is :p_drill_idx)
